/*
 * Extracts every entry of a zip file under an output directory, overwriting files that already
 * exist. Directory entries become directories, and files get their parent directories created
 * first. Any I/O error goes to the caller.
 */
package com.tellanix.catenglish;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    // 解压 zipFile 的全部目录和文件到 outPath 下
    public static void UnZipFolder(String zipFile, String outPath) throws Exception {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Entry names resolve relative to outPath, so "img/a.txt" under "/out" becomes
                // "/out/img/a.txt".
                File file = new File(outPath, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // file gets only its own bytes.
                    for (int n; (n = in.read(buffer)) != -1; )
                        out.write(buffer, 0, n);
                }
            }
        }
    }
}

/*
 * Wraps the identifier service's OAID lookup so that callers never receive null.
 */
package com.tellanix.catenglish;

import oaid.IdentifierService;

public class OAIdUtils {

    // 设备的匿名标识 OAID，取不到时为 ""
    public static String getOAId() {
        String oaid = IdentifierService.getOAID();
        return oaid != null ? oaid : "";
    }
}

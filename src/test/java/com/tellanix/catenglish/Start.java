/*
 * Drives the app from system properties and prints what happened. Each call's result is printed.
 * After each call the main looper is drained, the thread sleeps half a second and the looper is
 * drained again, so work posted from background threads can run before the next call. Finally,
 * every activity the app asked to start is printed.
 */
package com.tellanix.catenglish;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// Starts the app as the phone would (launching link from -Dlink), then makes the engine bridge's calls:
// -Dcalls="name:arg1,arg2;name2" calls Utility's public static methods, as the game's JavaScript does.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN);
        String link = System.getProperty("link", "");
        if (!link.isEmpty())
            launch.setData(Uri.parse(link));
        Robolectric.buildActivity(AppActivity.class, launch).setup();
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.trim().isEmpty())
                continue;
            // Splitting on the first colon only lets arguments contain colons; a call with no
            // colon has zero arguments.
            String[] parts = call.trim().split(":", 2);
            // A limit of -1 keeps trailing empty strings, so "copyString:a," passes two arguments,
            // "a" and "".
            String[] args = parts.length > 1 ? parts[1].split(",", -1) : new String[0];
            // Every overload whose name and argument count match is invoked, so one entry may run
            // several methods, and one that matches nothing runs nothing.
            for (Method method : Utility.class.getMethods()) {
                if (!method.getName().equals(parts[0]) || method.getParameterCount() != args.length)
                    continue;
                Object[] values = new Object[args.length];
                // int parameters are parsed with Integer.valueOf, which throws on non-numbers;
                // every other parameter receives the raw string.
                for (int i = 0; i < args.length; i++)
                    values[i] = method.getParameterTypes()[i] == int.class ? Integer.valueOf(args[i]) : args[i];
                System.out.println(parts[0] + " => " + method.invoke(null, values));
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent started;
        // getNextStartedActivity removes each intent as it returns it, so the loop ends once all
        // of them are printed.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            System.out.println("started: " + started.toUri(0));
    }
}

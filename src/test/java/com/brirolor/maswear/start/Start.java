/*
 * The start: boots the app in Robolectric as a phone would and runs a plain text script of user
 * steps (see README). It is no test: surefire does not pick it up. Run through Maven:
 *   mvn -B test-compile exec:exec@start -Dscript=start/sample.steps
 * The script path comes from the system property "script"; shots go to target/shots/. The server
 * stand-in runs on a free local port for the app (the "maswear.server" setting); its log, with the
 * verify codes it mails, goes to the same output. The watch stand-in is in range of the phone.
 * The system property "state" names the server's state file (read at the start, written as it
 * changes); "seed" seeds its random codes and passwords, so a script meets the same ones each run.
 */
package com.brirolor.maswear.start;

import com.brirolor.server.MasWearServer;

import java.io.File;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
    public static void main(String[] args) throws Exception {
        String state = System.getProperty("state", "");
        MasWearServer server = new MasWearServer(state.isEmpty() ? null : new File(state));
        String seed = System.getProperty("seed", "");
        if (!seed.isEmpty()) {
            server.setSeed(Long.parseLong(seed));
        }
        server.start(0);
        System.setProperty("maswear.server", server.getUrl());
        Result result = JUnitCore.runClasses(StartScript.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("START FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

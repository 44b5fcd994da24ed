/*
 * The start: boots the app in Robolectric as a phone would and runs a plain text script of user
 * steps (see README). It is no test: surefire does not pick it up. Run through Maven:
 *   mvn -B test-compile exec:exec@start -Dscript=start/sample.steps
 * The script path comes from the system property "script"; shots go to target/shots/.
 */
package com.brirolor.maswear.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartScript.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("START FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

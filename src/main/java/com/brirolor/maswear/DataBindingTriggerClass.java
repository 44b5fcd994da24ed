/*
 * Empty public class in the app package with no members or behaviour.
 */
package com.brirolor.maswear;

public class DataBindingTriggerClass {
}

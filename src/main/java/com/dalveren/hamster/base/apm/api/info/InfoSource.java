/*
 * Declares a source that reports its name as a String.
 */
package com.dalveren.hamster.base.apm.api.info;

public interface InfoSource {
    String getName();
}

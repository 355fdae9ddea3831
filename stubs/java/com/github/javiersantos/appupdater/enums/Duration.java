/* Stand-in for the AppUpdater library's enum (the library is not served). */
package com.github.javiersantos.appupdater.enums;

public enum Duration {
    NORMAL, INDEFINITE
}

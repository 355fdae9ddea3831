/*
 * Pairs the kit ReadKitTask read, null when none was given, with its success flag.
 */
package com.syvevia.pads.tasks;

import com.syvevia.pads.model.Kit;

class ReadKitResult {
    final boolean result;
    final Kit kit;

    ReadKitResult(Kit kit, boolean result) {
        this.kit = kit;
        this.result = result;
    }
}

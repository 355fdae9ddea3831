/*
 * Plain data holder whose only state is one public string field.
 */
package com.syvevia.opalib.adjust;

/**
 * Mirrors config/adjust.json.
 */
public class InnerAdjustConfig {
    public String token;
}

/*
 * KitManager posts this once a fetched catalog's kits are merged into Realm.
 */
package com.syvevia.pads.events;

public class FetchKitsSuccess {
}

/*
 * Final class with no fields or methods, so its instances carry no data.
 */
package com.selrorel.cigaretteholder.dazzeon.community.cigarette2;

public final class EmptyRecord {
}

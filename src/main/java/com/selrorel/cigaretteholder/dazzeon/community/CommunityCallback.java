/*
 * Declares an interface with no methods or constants.
 */
package com.selrorel.cigaretteholder.dazzeon.community;

public interface CommunityCallback {
}

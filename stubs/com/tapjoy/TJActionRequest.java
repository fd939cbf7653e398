// Stand-in for the Tapjoy SDK's TJActionRequest (com.tapjoy): a plain stand-in, no real ad
// service; the project only passes it through.
package com.tapjoy;

/**
 * Empty here; the real interface declares completed() and cancelled().
 */
public interface TJActionRequest {
}

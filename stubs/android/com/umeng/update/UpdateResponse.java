// A plain stand-in for Umeng update's UpdateResponse; the stand-in never has an update to describe.
package com.umeng.update;

/**
 * Empty here; the SDK's UpdateResponse carries fields such as version and updateLog.
 */
public class UpdateResponse {
}

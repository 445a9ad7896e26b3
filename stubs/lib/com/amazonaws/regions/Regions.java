// Stand-in for the AWS Mobile SDK (com.amazonaws.regions.Regions): the region the app names.
package com.amazonaws.regions;

/**
 * One region only; the SDK names every AWS region.
 */
public enum Regions {
    AP_NORTHEAST_2
}

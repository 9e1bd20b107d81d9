/*
 * Stand-in for Google Play services (sign-in service, not rebuilt): the result of an API call.
 */
package com.google.android.gms.common.api;

/**
 * Declares no getStatus(), unlike Play services' Result.
 */
public interface Result {
}

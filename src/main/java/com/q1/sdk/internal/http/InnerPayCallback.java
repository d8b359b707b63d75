/*
 * Package-private interface with no methods.
 */
package com.q1.sdk.internal.http;

interface InnerPayCallback {
}

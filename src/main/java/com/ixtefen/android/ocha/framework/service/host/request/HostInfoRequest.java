/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.ixtefen.android.ocha.framework.service.host.request;

public class HostInfoRequest {
}

package com.ixtefen.android.ocha.framework.service;

/**
 * Empty request body, so the request serializes to an empty JSON object.
 */
public class EmptyRequestData {
}

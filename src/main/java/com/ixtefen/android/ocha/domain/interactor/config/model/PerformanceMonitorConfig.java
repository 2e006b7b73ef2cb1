package com.ixtefen.android.ocha.domain.interactor.config.model;

/**
 * Section of the server configuration reply that the app keeps but does not read.
 */
public class PerformanceMonitorConfig {
}

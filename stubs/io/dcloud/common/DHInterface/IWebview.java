package io.dcloud.common.DHInterface;

/**
 * Stand-in for the DCloud host's web view that calls a plug-in.
 */
public interface IWebview {
}

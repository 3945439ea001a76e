package com.kingja.loadsir.core;

/**
 * Stand-in for LoadService of the LoadSir library (not served here): the handle a caller keeps to
 * switch a wrapped view between its content and the state pages.
 */
public class LoadService {

    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    /** Shows the wrapped content. */
    public void showSuccess() {
        loadLayout.showSuccess();
    }

    /** Shows the registered page of the given class. */
    public void showCallback(Class<? extends com.kingja.loadsir.callback.Callback> callback) {
        loadLayout.showCallback(callback);
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}

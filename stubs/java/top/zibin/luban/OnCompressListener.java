package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for OnCompressListener of Luban (not served here): progress of one compression, all on
 * the main thread.
 */
public interface OnCompressListener {

    void onStart();

    /** The compressed file (or the source itself when it was small enough to keep). */
    void onSuccess(File file);

    void onError(Throwable e);
}

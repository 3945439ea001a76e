package top.zibin.luban;

/**
 * Stand-in for OnRenameListener of Luban (not served here): names the compressed file.
 */
public interface OnRenameListener {

    /** Returns the file name (in the target dir) for the compressed copy of filePath. */
    String rename(String filePath);
}

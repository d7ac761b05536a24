/*
 * Callers receive a status code and the loaded blocks, typed as Object.
 */
package kids.com.naniteremorni.Utilities;

/**
 * Told when a list load ends; type is a status such as ActivitySwitchHelper.STATUS_SUCCESS.
 */
public interface BasicCallBack {
    void callBack(int type, Object data);
}

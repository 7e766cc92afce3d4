package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A singleton that holds the most recent Context passed in; later calls get that instance with
 * its context replaced by the one they pass. hideKeyboardFromWindow casts it to Activity.
 */
public class KeyboardHelper {

	private Context context;
	private InputMethodManager inputMethodManager;
	public static KeyboardHelper instance;

	private KeyboardHelper(Context context) {
		this.context = context;
		this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The first getInstance call therefore toggles the keyboard.
		showKeyboard();
	}

	public static KeyboardHelper getInstance(Context context) {
		if (instance == null) {
			instance = new KeyboardHelper(context);
		}
		instance.context = context;
		return instance;
	}

	/**
	 * 强制显示键盘
	 */
	public void showKeyboard() {
		// toggleSoftInput flips the state, so a keyboard already showing may be hidden.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	/**
	 * 确保键盘一直显示，隐藏时显示，显示时不处理
	 */
	public void ensureKeyboardShown(){
		if (!inputMethodManager.isActive()) {
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param editText
	 */
	public void hideKeyboard(EditText editText) {
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * 隐藏键盘
	 * 
	 */
	public void hideKeyboardFromWindow() {
		// peekDecorView returns null before the window has a decor view; nothing is hidden then.
		View view = ((Activity) context).getWindow().peekDecorView();
		if (view != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 隐藏键盘，
	 * 
	 * @param editText
	 */
	public void hideKeyboardIfInactive(EditText editText) {
		if (!inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * 切换键盘，显示隐藏，使用场景，若键盘未显示，输入内容，切换显示键盘
	 * 
	 * @param editText
	 */
	public void showKeyboardFor(EditText editText) {
		// This acts only when isActive() is true, and the toggle can hide as well as show.
		if (inputMethodManager.isActive()) {
			editText.requestFocus();
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
}

/*
 * Lazily created singleton that wraps one private SharedPreferences file, "dtsp_sp". The file is
 * opened from the application instance when the singleton is built, so Myapplication.getInstance()
 * must already return a context by the first getInstence call. Every save method writes through a
 * fresh editor and calls commit(). commit() writes synchronously on the calling thread and returns
 * whether the write succeeded. The getters return the given fallback when the key is absent.
 */
package cc.selnelio.doutv.ui.dataManage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;

import cc.selnelio.doutv.Myapplication;

/**
 * @ClassName: SharePreferenceManager 
 */
public class SharePreferenceManager {

	private static SharePreferenceManager instence;
	private String name = "dtsp_sp";
	private int mode = Context.MODE_PRIVATE;

	/**
	 * Field initializers run in declaration order, so name and mode are already set when this line
	 * runs. Moving this line above them would pass null and 0.
	 */
	private SharedPreferences shareprefer = Myapplication.getInstance().getSharedPreferences(name, mode);

	private SharePreferenceManager() {
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static SharePreferenceManager getInstence() {
		if (instence == null) {
			instence = new SharePreferenceManager();
		}
		return instence;
	}

	/**
	 * 保存字符串类型的数据到配置文件
	 * @param valueName
	 * @param value
	 */
	public boolean saveStringValue(String valueName, String value) {
		return shareprefer.edit().putString(valueName, value).commit();
	}

	/**
	 * 从配置文件中获取将制定名称数据为字符串型
	 * @param valueName
	 * @param isNullvalue
	 * @return
	 */
	public String getStringValue(String valueName, String isNullvalue) {
		// If the key holds a value of another type, SharedPreferences throws ClassCastException
		// instead of returning the fallback. The same holds for every typed getter here.
		return shareprefer.getString(valueName, isNullvalue);
	}

	public boolean saveIntValue(String valueName, int value) {
		return shareprefer.edit().putInt(valueName, value).commit();
	}

	public int getIntValue(String valueName, int isNullvalue) {
		return shareprefer.getInt(valueName, isNullvalue);
	}

	public boolean saveBooleanValue(String valueName, boolean value) {
		return shareprefer.edit().putBoolean(valueName, value).commit();
	}

	public boolean getBooleanValue(String valueName, boolean isNullvalue) {
		return shareprefer.getBoolean(valueName, isNullvalue);
	}

	public boolean saveLongValue(String valueName, long value) {
		return shareprefer.edit().putLong(valueName, value).commit();
	}

	public long getLongValue(String valueName, long isNullvalue) {
		return shareprefer.getLong(valueName, isNullvalue);
	}

	public boolean saveFloatValue(String valueName, float value) {
		return shareprefer.edit().putFloat(valueName, value).commit();
	}

	public float getFloatValue(String valueName, float isNullvalue) {
		return shareprefer.getFloat(valueName, isNullvalue);
	}

	public void removeValue(String valueName) {
		// Commits like the save methods do, but the result is discarded, so a failed removal goes
		// unnoticed.
		shareprefer.edit().remove(valueName).commit();
	}
	
	/**
	 * 清空配置文件
	 */
	public void cleanSharePreference() {
		// Removes every key in this file, whoever wrote it.
		shareprefer.edit().clear().commit();
	}

	public void registerOnSharePreferenceChangerListener(
			OnSharedPreferenceChangeListener listener) {
		// SharedPreferences keeps only a weak reference to the listener, so the caller must hold
		// its own reference, or callbacks may stop after garbage collection.
		shareprefer.registerOnSharedPreferenceChangeListener(listener);
	}

	public void unregisterOnSharePreferenceChangerListener(
			OnSharedPreferenceChangeListener listener) {
		shareprefer.unregisterOnSharedPreferenceChangeListener(listener);
	}

}

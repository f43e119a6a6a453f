/*
 * Callback for the ask type list and the field (domain) list.
 */
package com.cytatix.daily.ui.ask;

import com.cytatix.entry.AskField;

import java.util.ArrayList;

public interface FetchFieldAndTypeImpl {
	void onFetchType(ArrayList<AskField> datas);

	void onFetchField(ArrayList<AskField> datas);
}

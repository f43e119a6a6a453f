/*
 * Receives questions related to a draft ask, matched by its title.
 */
package com.cytatix.daily.ui.ask;

import com.cytatix.entry.AskListQuestion;

import java.util.ArrayList;

public interface FetchRelativeQuestionImpl {

	void onFetchRelativeQuestion(ArrayList<AskListQuestion> askListQuestions);
}

package com.cytatix.daily.ui;

public class FeedbackActivity extends BaseActivity {
}

package com.cytatix.daily.ui;

public class CoverPageActivity extends BaseActivity {
}

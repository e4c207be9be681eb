package com.seldaro.makeup.startup.activity;

/**
 * scheme启动的activity
 */
public class MakeupSchemeStartupActivity extends MakeupStartupBaseActivity {

}

package com.prirolor.BuracoScoreBoard;

/**
 * The settings screen that the menus open below API 11: the same screen as AppSettings.
 */
public class AppSettingsV7 extends AppSettings {
}

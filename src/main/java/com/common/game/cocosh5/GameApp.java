package com.common.game.cocosh5;

import com.common.common.UserApp;

/** The H5 game app base: the framework's UserApp for cocos games. */
public class GameApp extends UserApp {
}

package com.cmgame.homesdk;

/** Stand-in for the China Mobile game-base HomeSDK (billing, controllers): the game's details. */
public class GameInfo {
	int gameCtrlId;
	String gameName;

	public void setGameCtrlId(int id) {
		gameCtrlId = id;
	}

	public void setGameName(String name) {
		gameName = name;
	}
}

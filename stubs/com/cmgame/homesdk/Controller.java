package com.cmgame.homesdk;

/** Stand-in for the China Mobile game-base HomeSDK: a game controller. The stand-in finds none. */
public class Controller {
}

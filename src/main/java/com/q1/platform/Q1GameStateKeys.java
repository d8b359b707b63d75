/*
 * Lists seven lifecycle state keys, onCreate through onDestroy, as constants.
 */
package com.q1.platform;

public enum Q1GameStateKeys {//各个状态
	onCreate, onStart, onRestart, onResume, onPause, onStop, onDestroy
}

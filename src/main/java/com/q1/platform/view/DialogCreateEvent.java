/*
 * Pairs a dialog kind with tip text, posted as a message to Q1ViewManager's handler.
 */
package com.q1.platform.view;

public class DialogCreateEvent
{
	public DialogCreateEnum gEnum;

	public String m_tips;

	public DialogCreateEvent(DialogCreateEnum pEnum, String pTips)
	{
		gEnum = pEnum;
		m_tips = pTips;
	}
}

/*
 * Maps Lifecycle.Event ordinals to switch cases: ON_START to 1, ON_STOP to 2, and every other
 * event to the default 0.
 */
package app.core2;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleSwitchMap
{
	public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

	static
	{
		int[] map = new int[Lifecycle.Event.values().length];
		// NoSuchFieldError is swallowed, so an enum constant missing at runtime leaves its slot at
		// 0 instead of failing class initialization.
		try
		{
			map[Lifecycle.Event.ON_START.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			map[Lifecycle.Event.ON_STOP.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		$SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
	}
}

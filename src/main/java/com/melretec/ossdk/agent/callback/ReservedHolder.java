/*
 * Declares an empty final class with no fields or methods, so it holds no state.
 */
package com.melretec.ossdk.agent.callback;

public final class ReservedHolder
{
}

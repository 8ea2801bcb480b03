/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyvalio.plug.core.data;

public class AccountPlaceholder
{

}

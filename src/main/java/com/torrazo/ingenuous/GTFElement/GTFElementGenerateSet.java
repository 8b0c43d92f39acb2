/*
 * Has no members of its own, so all its behaviour comes from GTFElementOutside.
 */
package com.torrazo.ingenuous.GTFElement;

public class GTFElementGenerateSet extends GTFElementOutside
{
}

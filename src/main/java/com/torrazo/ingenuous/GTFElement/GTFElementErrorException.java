/*
 * Checked exception raised when a template reaches an error element.
 */
package com.torrazo.ingenuous.GTFElement;

public class GTFElementErrorException extends Exception
{
 public GTFElementErrorException() {
   super("<error> element in GTF script");
 }
}

/*
 * Empty class in the sql package, with no fields, constructors or methods.
 */
package com.cl.yikaotong.sql;

public class Sql {
}

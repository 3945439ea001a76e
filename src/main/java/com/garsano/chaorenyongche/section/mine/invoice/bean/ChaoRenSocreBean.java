/*
 * Declares an empty public class with no fields, methods or constructors of its own.
 */
package com.garsano.chaorenyongche.section.mine.invoice.bean;

public class ChaoRenSocreBean {
}

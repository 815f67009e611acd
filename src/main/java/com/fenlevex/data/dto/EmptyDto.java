/*
 * Carries no data: a class with only an explicit public no-argument constructor.
 */
package com.fenlevex.data.dto;

public class EmptyDto {

    public EmptyDto() {
    }
}

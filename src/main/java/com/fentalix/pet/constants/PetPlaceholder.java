/*
 * Declares an empty final class with no fields or methods.
 */
package com.fentalix.pet.constants;

public final class PetPlaceholder {
}

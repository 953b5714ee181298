/**
 * Declares an empty, non-extendable class with no fields, methods or behavior.
 */
final class BClosure {}

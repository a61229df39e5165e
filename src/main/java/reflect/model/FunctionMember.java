/*
 * Adds modifier checks that apply only to functions.
 */
package reflect.model;

public interface FunctionMember extends CallableMember {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();
}

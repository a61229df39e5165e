package reflect.model;

import java.util.List;
import java.util.Map;

/**
 * Reflective view of a callable member, invoked either positionally or through a parameter map.
 */
public interface CallableMember extends AnnotatedElement {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    TypeInfo getReturnType();

    List getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}

/*
 * Dispatches on an integer kind code to run one of many small jobs, with two untyped arguments
 * that each branch casts to the types it needs. invoke() is the single entry point: kinds 0 to 12
 * and 25 return a value, either directly or through buildMembers() or createEnumDescriptor(), and
 * every other kind falls through to runAction(), which performs a side effect before invoke
 * returns the unit value. The value branches build resolved constructor descriptors from Java
 * reflection, load annotations, copy or refine supertypes and build enum serial descriptors. The
 * side-effect branches connect UI events to analytics, navigation, preferences and view models.
 * What arg1 and arg2 must hold depends entirely on kind, so a caller that pairs a kind with the
 * wrong argument types gets a ClassCastException at the cast.
 */
package app.remove.actions

import analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import annotations.Annotations
import annotations.DescriptorBuilderLambda
import annotations.EmptyAnnotations
import arrays.ArrayUtils
import bundles.BundleUtils
import collections.CollectionUtils

import collections.Iterables
import com.facebook.internal.x_2
import core.LazyValue
import core.UnitValue
import core.ValuePair
import declarations.Annotated
import declarations.TypeParameterDescriptor
import descriptors.ConstructorDescriptor
import deserialized.DeserializedMember
import editorsetup.ToolSetupTask
import history.HistoryManager
import holders.LazyHolder
import app.home.HomeUiState
import home.HomeViewModel
import items.CategoryItem
import items.TemplateItem
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.Collections
import javaapi.JavaArrayType
import javamodel.IsSyntheticPredicate
import javamodel.JavaAnnotationModel
import javamodel.JavaArrayTypeModel
import javamodel.JavaClassModel
import javamodel.JavaConstructorModel
import javamodel.JavaMethodModel
import javamodel.JavaTypeParameterModel
import javamodel.ToConstructorModel
import javaresolve.AnnotationNames
import javaresolve.JavaVisibilities
import jobs.JobSpec
import jvmutil.Members
import kotlin.jvm.internal.Lambda
import kotlin.math.max
import kotlin.math.min
import lifecycle.LifecycleScopes
import lists.ListUtils
import loading.LoadedTypeParameter
import loading.LoadingComponents
import names.NameTable
import pager.PagerModel
import params.Params
import prefs.PrefsEditor
import premium.PaywallType
import proto.ParameterProto
import proto.TypeProto
import refinement.RefinableConstructor
import refinement.TypeRefiner
import resolution.ResolverContext
import scopes.AnnotationDescriptorImpl
import scopes.ClassMemberScope
import scopes.PackageFragment
import scopes.ParameterResolver
import sequences.FilteringSequence
import sequences.SequenceUtils
import serial.EnumDescriptor
import serial.EnumSerializer
import serialbuild.DescriptorBuilders
import serialdesc.SerialDescriptor
import serialdesc.SerialKinds
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder
import ixvelio.app.remove.norvitra.screen.home.NorviTraHomeComposeActivity
import ixvelio.app.remove.screen.editor.onboarding.SuperEraseOnboardingActivity
import ixvelio.app.remove.screen.photoeditor.EditorActivity
import ixvelio.app.remove.screen.photoeditor.navigation.EditorTool
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import sources.SourceFactory
import state.MutableValueState
import state.ScrollOffsetState
import state.ValueState
import steps.Step
import storage.AppPreferences
import strings.StringUtils
import support.KtHelpers
import synthetic.SyntheticMembers
import tasks.TaskRunner
import textmenu.TextMenuConfig
import textmenu.TextTab
import textmenu.TextTabs
import tools.ToolChecks
import typeattrs.TypeAttributeUtils
import typemodels.JavaTypeFactory
import typeresolve.TypeResolver
import types.DeferredType
import types.KotlinType
import types.TypeConstructor
import types.UnwrappedType
import uiutils.ViewUtils
import video.VideoPickListener
import video.VideoUiState
import video.VideoViewModel
import walkthrough.WalkthroughState
import walkthrough.WalkthroughViewModel
import yk.Action
import yk.Action1

/**
 * Holds a kind code and two arguments whose types are fixed per kind. It extends a zero-arity
 * Lambda and implements Action, so one instance can be passed wherever a no-argument callback is
 * expected. Because buildMembers, createEnumDescriptor and runAction each end in an else branch, a
 * kind with no explicit branch is not rejected. It is routed to that else branch, which casts the
 * arguments for its own case.
 */
class ActionLambda(val kind: Int, val arg1: Any?, val arg2: Any?) : Lambda<Any?>(0), Action {

    /**
     * Fixes kind 3 and puts the context in arg1 and the scope in arg2. That is the order branch 3
     * of buildMembers reads: it uses arg2 as the member scope and arg1 as the owner context for
     * synthetic constructors and signature enhancement.
     */
    constructor(scope: ClassMemberScope, context: ResolverContext) : this(3, context, scope)

    override fun invoke(): Any? {
        // Captured up front so that every kind handled by runAction returns the same unit value.
        val unit = UnitValue.INSTANCE

        when (kind) {
            0 -> {
                // Kinds 0 and 1 resolve annotations against the context in arg1. Kind 0 first
                // takes them from an annotated owner, while kind 1 expects the Annotations value
                // itself in arg2.
                return KtHelpers.resolveAnnotations(arg1 as ResolverContext, (arg2 as Annotated).annotations)
            }
            1 -> {
                return KtHelpers.resolveAnnotations(arg1 as ResolverContext, (arg2 as Annotations))
            }
            2 -> {
                // Builds a new annotation descriptor from the Java annotation model, bound to the
                // context of the owner in arg1.
                return AnnotationDescriptorImpl((arg1 as AnnotationOwner).context, (arg2 as JavaAnnotationModel))
            }
            3 -> {
                return buildMembers()
            }
            4 -> {
                val packageFinder = ((arg1 as ResolverContext).components as ResolverComponents).packageFinder
                val packageFqName = (arg2 as PackageFragment).source.fqName
                // No package is looked up here; the result is always null.
                return null
            }
            5 -> {
                return buildMembers()
            }
            6 -> {
                return buildMembers()
            }
            7 -> {
                return buildMembers()
            }
            8 -> {
                // Runs the computation stored in the deferred type and casts its result to
                // KotlinType. Any exception from the computation propagates to the caller.
                return (arg2 as DeferredType).computation.invoke() as KotlinType
            }
            9 -> {
                return buildMembers()
            }
            10 -> {
                return createEnumDescriptor()
            }
            11 -> {
                return createEnumDescriptor()
            }
            12 -> {
                // Hands the job spec to the runner and returns whatever the runner produces.
                return TaskRunner.run(arg1 as TaskRunner, arg2 as JobSpec)
            }
            25 -> {
                // Turns a scroll offset into a factor clamped to the range 0 to 1.
                return (arg2 as ScrollOffsetState).let { scrollState ->
                    if (scrollState.offset() == 0f) 1f else {
                        // The fade distance is 56 dp converted to pixels with the context held in
                        // arg1.
                        val catThreshold = ViewUtils.dpToPx(arg1 as Context, 56f)
                        // Suppose the converted distance is 168 px. An offset of -84 gives (-84 +
                        // 168) / 168 = 0.5, and an offset of -200 gives a negative ratio that is
                        // clamped to 0. Any positive offset gives a ratio above 1, which is
                        // clamped to 1.
                        max(min((scrollState.offset() + catThreshold) / catThreshold, 1f), 0f)
                    }
                }
            }
        }

        // All remaining kinds only run a side effect.
        runAction()
        // Only kinds that reach runAction return this unit value; every kind above returns
        // earlier.
        return unit
    }

    /**
     * Kinds 3, 5, 6 and 7 have their own branches. Every other kind, including 9, reaches the
     * final branch, which expects a RefinableConstructor in arg1 and a TypeRefiner in arg2.
     */
    fun buildMembers(): List<*> {
        // The shared empty list has two uses: value parameters for constructors without generic
        // parameter types, and a fallback when the lazy supertypes are null.
        val emptyList = Collections.emptyList<Any?>()

        when (kind) {
            3 -> {
                // Kind 3 builds constructor descriptors for a Java class from reflection, adds
                // synthetic constructors, and falls back to a default constructor for annotation
                // classes. The list it finally returns has passed through the signature enhancer.
                val scope = arg2 as ClassMemberScope
                val declaredConstructors = (scope.jClass as JavaClassModel).klass.declaredConstructors
                val constructorSequence = ArrayUtils.asSequence(declaredConstructors)
                // Filters the class's declared constructors with the synthetic predicate, maps
                // each remaining one to a constructor model, and collects them into a list before
                // the loop starts.
                val constructors = SequenceUtils.toList(
                    SequenceUtils.map(
                        FilteringSequence(constructorSequence, false, IsSyntheticPredicate.INSTANCE),
                        ToConstructorModel.INSTANCE
                    )
                ) as Collection<*>
                // The list is presized to the number of reflected constructors. members starts out
                // as the same list and is replaced only when no constructor exists after synthetic
                // members have been added.
                val result = ArrayList<Any?>(constructors.size)
                var members: Collection<*> = result
                val context = scope.context
                val classDescriptor = scope.classDescriptor

                for (item in constructors) {
                    val constructor = item as JavaConstructorModel
                    // Each reflected constructor gets its own descriptor, owned by the class, with
                    // a source element taken from the source factory in the context's components.
                    val descriptor = ConstructorDescriptor.create(
                        classDescriptor,
                        x_2.h0(context, constructor),
                        false,
                        ((context.components as ResolverComponents).sourceElementFactory as SourceFactory).sourceFor(constructor)
                    )
                    // The class's type-parameter count is passed to the constructor's
                    // type-parameter scope. The combined list built further down also places the
                    // class's parameters before the constructor's own.
                    val typeParameterCount = classDescriptor.declaredTypeParameters.size
                    val defaultQualifiers = context.defaultTypeQualifiers as LazyValue
                    val components = context.components as ResolverComponents
                    // A per-constructor context that shares the parent's components and default
                    // type qualifiers but resolves type parameters through a scope tied to this
                    // constructor and its descriptor.
                    val constructorContext = ResolverContext(
                        components,
                        TypeParameterScope(context, descriptor, constructor, typeParameterCount),
                        defaultQualifiers
                    )
                    val member = constructor.member
                    var genericParameterTypes = member.genericParameterTypes
                    val valueParameters: List<*>
                    // With no generic parameter types the constructor has no value parameters, and
                    // parameter annotations are not read.
                    if (genericParameterTypes.isEmpty()) {
                        valueParameters = emptyList
                    } else {
                        val declaringClass = member.declaringClass
                        // Non-static nested classes carry the outer instance as a leading parameter.
                        if (declaringClass.declaringClass != null && !Modifier.isStatic(declaringClass.modifiers)) {
                            // Drops the leading outer-instance type. For example, a non-static
                            // inner class whose constructor reports types [Outer, String] is left
                            // with [String].
                            genericParameterTypes = ArrayUtils.copyOfRange(
                                1,
                                genericParameterTypes.size,
                                genericParameterTypes
                            ) as Array<Type>
                        }
                        var parameterAnnotations = member.parameterAnnotations
                        // Fewer annotation arrays than parameter types cannot be matched up, so
                        // the constructor is rejected with an exception that names the member.
                        if (parameterAnnotations.size < genericParameterTypes.size) {
                            throw IllegalStateException("Illegal generic signature: $member")
                        }
                        // When there are more annotation arrays than types, only the trailing ones
                        // are kept. With 3 annotation arrays and 2 types, the copy keeps indices 1
                        // and 2, so each array lines up with the type at the same position.
                        if (parameterAnnotations.size > genericParameterTypes.size) {
                            parameterAnnotations = ArrayUtils.copyOfRange(
                                parameterAnnotations.size - genericParameterTypes.size,
                                parameterAnnotations.size,
                                parameterAnnotations
                            ) as Array<Array<Annotation>>
                        }
                        // Builds value-parameter models from the aligned types and annotations,
                        // and passes the member's varargs flag along.
                        valueParameters = constructor.valueParameters(
                            genericParameterTypes,
                            parameterAnnotations,
                            member.isVarArgs
                        )
                    }
                    // Resolves the parameter models into descriptors within the constructor's own
                    // context. The result also reports whether any parameter names were
                    // synthesized, which is used below.
                    val resolvedParameters = ParameterResolver.resolveValueParameters(
                        constructorContext,
                        descriptor,
                        valueParameters
                    )
                    val declaredTypeParameters = classDescriptor.declaredTypeParameters
                    val typeParameters = constructor.typeParameters
                    val ownTypeParameters = ArrayList<TypeParameterDescriptor>(
                        Iterables.collectionSizeOrDefault(typeParameters, 10)
                    )
                    // The constructor's type parameters are cast to ArrayList. Each one is
                    // resolved through the constructor context, and the !! throws if the resolver
                    // returns null for any of them.
                    for (typeParameter in typeParameters as ArrayList<JavaTypeParameterModel>) {
                        val typeParameterDescriptor = (constructorContext.typeParameterResolver as TypeParameterResolver)
                            .resolveTypeParameter(typeParameter)
                        ownTypeParameters.add(typeParameterDescriptor!!)
                    }
                    // Order matters: the class's declared type parameters come first, then the
                    // constructor's own ones.
                    val allTypeParameters = CollectionUtils.plus(declaredTypeParameters as Collection<*>, ownTypeParameters)
                    val visibility = com.bumptech.glide.e_2.G1(Members.javaVisibility(constructor))
                    // The descriptor is initialized once with its parameters, visibility and
                    // combined type parameters. After that come the name-stability flags and the
                    // return type, which is the class's default type.
                    descriptor.initialize(resolvedParameters.descriptors, visibility, allTypeParameters)
                    descriptor.setHasStableParameterNames(false)
                    descriptor.setHasSynthesizedParameterNames(resolvedParameters.hasSynthesizedNames)
                    descriptor.setReturnType(classDescriptor.defaultType)
                    result.add(descriptor)
                }

                // Synthetic constructors are added into result after the loop, which is why the
                // emptiness check below comes after this call and not before it.
                val ownerContext = arg1 as ResolverContext
                ((ownerContext.components as ResolverComponents).syntheticMembers as SyntheticMembers)
                    .addConstructors(classDescriptor, result)
                val signatureEnhancer = (ownerContext.components as ResolverComponents).signatureEnhancer
                // The fallback runs only when neither reflection nor the synthetic members
                // produced any constructor.
                if (result.isEmpty()) {
                    val jClass = scope.jClass as JavaClassModel
                    val isAnnotation = jClass.klass.isAnnotation
                    val defaultConstructor: ConstructorDescriptor?
                    if (!isAnnotation) {
                        // A non-annotation class with no constructors gets no default, so members
                        // ends up as an empty list.
                        defaultConstructor = null
                    } else {
                        // An annotation class gets a constructor marked synthesized, with empty
                        // annotations and a source element for the class itself.
                        defaultConstructor = ConstructorDescriptor.create(
                            classDescriptor,
                            EmptyAnnotations.INSTANCE,
                            true,
                            ((context.components as ResolverComponents).sourceElementFactory as SourceFactory)
                                .sourceFor(scope.jClass)
                        )
                        val valueParameters: List<*>
                        if (isAnnotation) {
                            // Each method of the annotation class becomes one constructor
                            // parameter, so the parameter list is presized to the method count.
                            val methods = (scope.jClass as JavaClassModel).methods()
                            val parameters = ArrayList<Any?>(methods.size)
                            valueParameters = parameters
                            // The same attribute set is used to translate every parameter type of
                            // this annotation constructor.
                            val attributes = TypeAttributeUtils.create(2, true, null, 2)
                            val valueMethods = ArrayList<Any?>()
                            val otherMethods = ArrayList<Any?>()
                            // Separates methods named value from all others, so that value can
                            // take parameter slot 0.
                            for (method in methods as Iterable<*>) {
                                if ((method as JavaMethodModel).name() == AnnotationNames.VALUE) {
                                    valueMethods.add(method)
                                    continue
                                }
                                otherMethods.add(method)
                            }
                            // Only the first value method is used. If there is none, no parameter
                            // is added here and the others start at index 0.
                            val valueMethod = CollectionUtils.firstOrNull(valueMethods) as JavaMethodModel?
                            if (valueMethod != null) {
                                val returnType = JavaTypeFactory.create(valueMethod.member.genericReturnType)
                                val parameterTypes: ValuePair
                                // An array-typed value method yields a pair: the transformed array
                                // type and its transformed component type. Any other return type
                                // yields the transformed type paired with null. The second element
                                // of the pair is passed on as the last argument of
                                // addAnnotationParameter.
                                if (returnType is JavaArrayType) {
                                    parameterTypes = ValuePair(
                                        (context.typeResolver as TypeResolver).transformArrayType(returnType, attributes, true),
                                        (context.typeResolver as TypeResolver).transformJavaType(
                                            (returnType as JavaArrayTypeModel).componentType,
                                            attributes
                                        )
                                    )
                                } else {
                                    parameterTypes = ValuePair(
                                        (context.typeResolver as TypeResolver).transformJavaType(returnType, attributes),
                                        null
                                    )
                                }
                                scope.addAnnotationParameter(
                                    parameters,
                                    defaultConstructor,
                                    0,
                                    valueMethod,
                                    parameterTypes.first as KotlinType,
                                    parameterTypes.second as KotlinType?
                                )
                            }
                            // Shifts the remaining parameters past the value slot. With value plus
                            // two other methods, the indices are 0, 1 and 2; without value, the
                            // other two get 0 and 1.
                            val offset = if (valueMethod != null) 1 else 0
                            var index = 0
                            for (item in otherMethods) {
                                val method = item as JavaMethodModel
                                val typeResolver = context.typeResolver as TypeResolver
                                scope.addAnnotationParameter(
                                    parameters,
                                    defaultConstructor,
                                    index + offset,
                                    method,
                                    typeResolver.transformJavaType(
                                        JavaTypeFactory.create(method.member.genericReturnType),
                                        attributes
                                    ),
                                    null
                                )
                                index++
                            }
                        } else {
                            valueParameters = Collections.emptyList<Any?>()
                        }
                        // Unlike reflected constructors, this default constructor is marked as
                        // having stable names that were not synthesized.
                        defaultConstructor.setHasSynthesizedParameterNames(false)
                        var visibility = classDescriptor.visibility
                        // A protected annotation class widens its constructor to
                        // PROTECTED_AND_PACKAGE. Every other visibility is copied unchanged.
                        if (visibility == JavaVisibilities.PROTECTED) {
                            visibility = JavaVisibilities.PROTECTED_AND_PACKAGE
                        }
                        defaultConstructor.initialize(valueParameters, visibility)
                        defaultConstructor.setHasStableParameterNames(true)
                        defaultConstructor.setReturnType(classDescriptor.defaultType)
                    }
                    // Yields an empty list when the default is null, or a one-element list
                    // otherwise.
                    members = ListUtils.listOfNotNull(defaultConstructor) as Collection<*>
                }
                // Either the built constructors or the fallback list is enhanced with the owner
                // context from arg1 and then copied into a list.
                return CollectionUtils.toList(signatureEnhancer.enhance(ownerContext, members))
            }
            5 -> {
                // Kind 5 loads a parameter's annotations from its proto, using the annotation
                // loader and name table from the owner's decoding context.
                val decodingContext = (arg1 as LoadedTypeParameter).context
                return (decodingContext.components as LoadingComponents).annotationLoader.loadParameterAnnotations(
                    arg2 as ParameterProto,
                    decodingContext.nameTable as NameTable
                )
            }
            6 -> {
                // Kind 6 loads the annotations on a type proto for the member's container and
                // copies them into a list.
                val member = arg1 as DeserializedMember
                val annotationLoader = (member.context.components as LoadingComponents).annotationLoader
                val typeProto = arg2 as TypeProto
                return CollectionUtils.toList(annotationLoader.loadTypeAnnotations(member.container, typeProto) as Iterable<*>)
            }
            7 -> {
                // Kind 7 copies the supertypes into a new list in their original order. The
                // presize falls back to 10 when the iterable's size is not known.
                val supertypes = (arg2 as TypeConstructor).supertypes() as Iterable<KotlinType>
                val list = ArrayList<KotlinType>(Iterables.collectionSizeOrDefault(supertypes, 10))
                for (type in supertypes) {
                    list.add(type)
                }
                return list
            }
            else -> {
                // A null lazy-supertypes value is treated as an empty list, so the result is then
                // empty and no refinement is done.
                val value = (arg1 as RefinableConstructor).lazySupertypes.value as List<*>?
                val iterable = (value ?: emptyList) as Iterable<UnwrappedType>
                val refiner = arg2 as TypeRefiner
                val list = ArrayList<Any?>(Iterables.collectionSizeOrDefault(iterable, 10))
                for (type in iterable) {
                    // Each supertype is refined with the refiner in arg2, and the refined types
                    // keep their original order.
                    list.add(type.refine(refiner))
                }
                return list
            }
        }
    }

    /**
     * Kind 10 reuses the serializer's overridden descriptor if it has one, and otherwise builds a
     * new descriptor from the enum constants. Every other kind builds one through the descriptor
     * builders. The serial name sits in arg2 for kind 10 but in arg1 for the other kinds, while
     * the serializer takes the remaining slot.
     */
    fun createEnumDescriptor(): SerialDescriptor {
        return when (kind) {
            10 -> {
                (arg1 as EnumSerializer).let { dSelf ->
                    dSelf.overriddenDescriptor as SerialDescriptor? ?: EnumDescriptor(
                        arg2 as String,
                        (dSelf.values as Array<Enum<*>>).size
                    ).apply {
                        // Adds one element per constant, named after the constant, in array order.
                        // For constants A and B the descriptor is sized 2 and gets elements "A"
                        // and "B".
                        for (value in dSelf.values as Array<Enum<*>>) {
                            addElement(value.name, false)
                        }
                    }
                }
            }
            else -> {
                // Builds an ENUM-kind descriptor with no type-parameter descriptors, and fills its
                // elements through a builder lambda that holds the serializer.
                DescriptorBuilders.build(
                    arg1 as String,
                    SerialKinds.ENUM,
                    arrayOf<SerialDescriptor>(),
                    DescriptorBuilderLambda((arg2 as EnumSerializer), 25)
                )
            }
        }
    }

    /**
     * Handles kinds 13 to 24 and 26 to 28 explicitly. Any other kind that reaches this method
     * takes the final branch, which treats arg1 as an image picker and arg2 as the chosen Uri.
     */
    fun runAction() {
        when (kind) {
            // Creates the holder's instance only when none exists, so later calls keep the first
            // instance and ignore their params.
            13 -> {
                (arg1 as LazyHolder).also { if (it.instance == null) it.instance = it.create(arg2 as Params) }
            }
            // Pushes the step onto the front of the history deque, so the newest step is the first
            // one read from it.
            14 -> {
                (arg1 as HistoryManager).stack.addFirst(arg2 as Step)
            }
            15 -> {
                (arg1 as BeforeAfterImageSlider).loadImage(arg2 as String, false)
            }
            16 -> {
                // The country is read from the same state twice, once for the analytics bundle and
                // once for the callback, and the event is logged before the callback runs.
                val bundle = BundleUtils.bundleOf(ValuePair("country", (arg2 as MutableValueState).value as String))
                AnalyticsLogger.getInstance().logEvent("PASSPORT_MAKER_HOME_COUNTRY_CLICK_NEXT", bundle)

                (arg1 as Action1).invoke((arg2 as MutableValueState).value as String)
            }
            // The flag is set before the event is logged, and the bundle carries the country code
            // from arg1.
            17 -> {
                (arg2 as MutableValueState).value = true

                val bundle = BundleUtils.bundleOf(ValuePair("country_code", arg1 as String))
                AnalyticsLogger.getInstance().logEvent("PASSPORT_MAKER_TEMPLATE_SELECT_CLICK_COUNTRY", bundle)
            }
            18 -> {
                (arg1 as NorviTraHomeComposeActivity).onImagePicked((arg2 as Uri))
            }
            19 -> {
                // When no video is selected, an empty path is passed in place of the selected
                // video's path.
                com.facebook.appevents.p_2.s(
                    (arg1 as VideoViewModel).context,
                    ((arg1 as VideoViewModel).uiState.value as VideoUiState).selectedVideo?.path ?: "",
                    "video/*",
                    arg2 as VideoPickListener
                )
            }
            // Passes only the category's id to the callback, not the item itself.
            20 -> { (arg1 as Action1).invoke((arg2 as CategoryItem).id) }
            21 -> { (arg1 as Action1).invoke((arg2 as TemplateItem).id) }
            // The callback runs first, and only then is the onboarding activity started from the
            // context in arg2.
            22 -> {
                (arg1 as Action).invoke()
                (arg2 as Context).startActivity(Intent(arg2 as Context, SuperEraseOnboardingActivity::class.java))
            }
            23 -> {
                IxveLioApplication.instance
                // The preference write happens before both the callback and the feature opening.
                PrefsEditor.setInt(AppPreferences.get(), 2, "VIDEO_ENHANCER_HOME_INSTRUCTION_STATUS")

                (arg1 as Action).invoke()
                (arg2 as HomeViewModel).openFeature("enhance_video")
            }
            24 -> {
                // The limited-deal flag in the current home state selects which paywall type is
                // shown.
                if (((arg2 as ValueState).value as HomeUiState).hasLimitedDeal)
                    (arg1 as HomeViewModel).showPaywall(PaywallType.LIMITED_DEAL)
                else
                    (arg1 as HomeViewModel).showPaywall(PaywallType.NORMAL)
            }
            // Runs the two actions one after the other, arg1 before arg2.
            26 -> {
                (arg1 as Action).invoke()
                (arg2 as Action).invoke()
            }
            27 -> {
                // The loop keeps the existing walkthrough data and service and sets only the
                // completed flag, repeating whenever another writer changed the state in between.
                val stateFlow = (arg1 as WalkthroughViewModel).state
                // Retry until the completed flag is stored atomically.
                do {
                    val current = stateFlow.value
                    val walkthroughState = current as WalkthroughState
                    val walkthroughData = walkthroughState.walkthroughData
                    val service = walkthroughState.service
                } while (!stateFlow.compareAndSet(current, WalkthroughState(walkthroughData, service, true)))

                // The analytics step name comes from the pager's current position, so position 2
                // gives "step_2".
                val step = StringUtils.concat("step_", (arg2 as PagerModel).pageState.position.current())
                val bundle = BundleUtils.bundleOf(ValuePair("step", step))
                AnalyticsLogger.getInstance().logEvent("ONBOARD_WALKTHROUGH_CLICK_NEXT", bundle)
            }
            28 -> {
                (arg1 as EditorActivity).apply {
                    // The tool is set on the menu before any tool-specific setup or resizing runs.
                    toolMenuView().setTool((arg2 as EditorTool))

                    // Branches on the tool's ordinal. Reordering the constants of EditorTool
                    // therefore changes which tool receives the text menu and which starts the
                    // setup task.
                    when ((arg2 as EditorTool).ordinal) {
                        4 -> {
                            // Sets the text menu to the default tab plus two more: a Colorful tab
                            // of 11 preset colors and a Size tab of 11 sizes from 16 to 36 in
                            // steps of 2.
                            binding().toolPanel.menuText.setTextMenu(
                                TextMenuConfig(
                                    ListUtils.listOf(
                                        TextTabs.DEFAULT,
                                        TextTab(
                                            R.string.editor_tool_text_tab_title_colorful,
                                            ListUtils.listOf(
                                                TextStyleBuilder(
                                                    configId = "text_color_white",
                                                    textColor = Color.WHITE
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_color_black",
                                                    textColor = Color.BLACK
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_color_cyan",
                                                    textColor = Color.CYAN
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_color_blue",
                                                    textColor = Color.BLUE
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_color_ltgray",
                                                    textColor = Color.LTGRAY
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_color_gray",
                                                    textColor = Color.GRAY
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_color_dkgray",
                                                    textColor = Color.DKGRAY
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_color_green",
                                                    textColor = Color.GREEN
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_color_magenta",
                                                    textColor = Color.MAGENTA
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_color_red",
                                                    textColor = Color.RED
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_color_yello",
                                                    textColor = Color.YELLOW
                                                )
                                            ),
                                            "Colorful"
                                        ),
                                        TextTab(
                                            R.string.editor_tool_text_tab_title_size,
                                            ListUtils.listOf(
                                                TextStyleBuilder(
                                                    configId = "text_size_16",
                                                    textSize = 16f
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_size_18",
                                                    textSize = 18f
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_size_20",
                                                    textSize = 20f
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_size_22",
                                                    textSize = 22f
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_size_24",
                                                    textSize = 24f
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_size_26",
                                                    textSize = 26f
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_size_28",
                                                    textSize = 28f
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_size_30",
                                                    textSize = 30f
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_size_32",
                                                    textSize = 32f
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_size_34",
                                                    textSize = 34f
                                                ),
                                                TextStyleBuilder(
                                                    configId = "text_size_36",
                                                    textSize = 36f
                                                )
                                            ),
                                            "Size"
                                        )
                                    )
                                )
                            )
                        }
                        3 -> {
                            // Starts the tool setup task in the activity's lifecycle scope.
                            KtHelpers.launch(LifecycleScopes.scopeOf(this), null, 0, ToolSetupTask(this, null), 3)
                        }
                        else -> {}
                    }

                    // Throws if the view model has no source bitmap yet, because the ratio below
                    // needs its size.
                    val drawableSize = viewModel().sourceBitmap!!
                    // The height is converted to float so the division keeps its fraction. A 1200
                    // by 800 bitmap gives 1.5 here, where integer division would give 1.
                    val originImageRatio = drawableSize.width / drawableSize.height.toFloat()
                    val frameSize = photoEditorView()

                    // Only frame tools refit the graphic container to the image ratio within the
                    // editor view's current width and height.
                    if (ToolChecks.isFrameTool(arg2 as EditorTool)) {
                        ViewUtils.fitToRatio(
                            frameSize.editorLayer.graphicContainer,
                            originImageRatio,
                            frameSize.width,
                            frameSize.height,
                            0f
                        )
                    }
                }
            }
            else -> {
                (arg1 as ImagePickerActivity).onImageSelected((arg2 as Uri))
            }
        }
    }
}

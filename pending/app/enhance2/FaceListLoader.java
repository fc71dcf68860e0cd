/*
 * A coroutine body that walks the view model's face responses, collects the face entries of each
 * response in order, and launches one RemoveBgRequest per entry on the IO dispatcher. create
 * stores the scope it is given in the scope field, and invokeSuspend reads it back, so the body
 * must run on a copy made by create, which invoke does. The requests are children of that scope,
 * and the body returns without waiting for any of them.
 */
package app.enhance2;

import java.util.ArrayList;
import java.util.List;

import ixvelio.app.remove.network.model.AdditionFaceResponse;

public final class FaceListLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object scope;
    public final EnhanceViewModel viewModel;

    public FaceListLoader(EnhanceViewModel viewModel, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        FaceListLoader loader = new FaceListLoader(viewModel, completion);
        loader.scope = value;
        return loader;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        FaceListLoader loader = (FaceListLoader) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        EnhanceViewModel viewModel = this.viewModel;
        Iterable responses = (Iterable) viewModel.faceResponses;
        // Presizes the outer list to the number of responses when that count is known, and to 10
        // otherwise; for example, 3 responses give a capacity of 3.
        ArrayList list = new ArrayList<>(responses instanceof java.util.Collection ? ((java.util.Collection) responses).size() : 10);
        for (AdditionFaceResponse response : (Iterable<AdditionFaceResponse>) responses) {
            List faces = response.getFaces();
            // A response with no face list adds an empty list, so it starts no requests and does
            // not break the loop.
            if (faces == null) {
                faces = kotlin.collections.EmptyList.INSTANCE;
            }
            list.add(faces);
        }
        // One request per face across all responses
        int index = 0;
        // Flattening keeps response order: responses holding 2 faces and 1 face yield 3 entries,
        // and so 3 launches.
        for (Object item : kotlin.collections.CollectionsKt.flatten(list)) {
            int nextIndex = index + 1;
            // index only counts items; the check throws once the count wraps past
            // Integer.MAX_VALUE.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            // Each flattened entry is cast to String, so the face lists must hold strings, or a
            // ClassCastException is thrown here.
            String url = (String) item;
            kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new RemoveBgRequest(viewModel, url, null));
            index = nextIndex;
        }
        return kotlin.Unit.INSTANCE;
    }
}

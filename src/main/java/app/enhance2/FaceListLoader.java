package app.enhance2;

import java.util.ArrayList;
import java.util.List;

import ixvelio.app.remove.network.model.AdditionFaceResponse;

/**
 * Coroutine body that launches one background request for each face URL found in the view model's
 * stored face responses.
 */
public final class FaceListLoader extends rk.i_2 implements yk.n_2 {
    public Object scope;
    public final EnhanceViewModel viewModel;

    public FaceListLoader(EnhanceViewModel viewModel, pk.f_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final pk.f_2 create(Object value, pk.f_2 completion) {
        FaceListLoader loader = new FaceListLoader(viewModel, completion);
        // Keeps the scope given to create so the requests below are launched in it.
        loader.scope = value;
        return loader;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        FaceListLoader loader = (FaceListLoader) create((pn.d0_2) scope, (pk.f_2) continuation);
        lk.z_2 unit = lk.z_2.a;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        qk.a_2 suspended = qk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.e_2.D1(result);
        pn.d0_2 scope = (pn.d0_2) this.scope;
        EnhanceViewModel viewModel = this.viewModel;
        Iterable responses = (Iterable) viewModel.faceResponses;
        ArrayList list = new ArrayList<>(mk.p_2.u0(responses, 10));
        for (AdditionFaceResponse response : (Iterable<AdditionFaceResponse>) responses) {
            List faces = response.getFaces();
            // A response with a null faces list is replaced here, so the flattening below never
            // receives null.
            if (faces == null) {
                faces = mk.u_2.a;
            }
            list.add(faces);
        }
        // One request per face across all responses
        int index = 0;
        // Each flattened item is cast to String. Two responses listing 3 and 2 faces launch 5
        // requests.
        for (Object item : mk.p_2.w0(list)) {
            int nextIndex = index + 1;
            // The index only goes negative after counting past Integer.MAX_VALUE items.
            if (index < 0) {
                xa.f_2.m0();
                throw null;
            }
            String url = (String) item;
            ij.i_2.R(scope, pn.n0_2.c, 0, new RemoveBgRequest(viewModel, url, null), 2);
            index = nextIndex;
        }
        return lk.z_2.a;
    }
}

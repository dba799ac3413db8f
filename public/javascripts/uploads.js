/*
 * File uploads of the list and detail pages: uploadDialog opens a dialog that posts one chosen
 * file as "fupload", with the page's CSRF token, to the given route. The bulk upload buttons of
 * common/bulkLoadActions carry its arguments in data attributes. Uses jQuery and Bootstrap from
 * the layout.
 */
function uploadDialog(title, label, url, token) {
  'use strict';
  var $dialog = $(
    '<div class="modal fade" tabindex="-1" role="dialog"><div class="modal-dialog" role="document"><div class="modal-content">' +
    '<form method="post" enctype="multipart/form-data">' +
    '<div class="modal-header"><button type="button" class="close" data-dismiss="modal" aria-label="Close"><span aria-hidden="true">&times;</span></button>' +
    '<h4 class="modal-title"></h4></div>' +
    '<div class="modal-body"><input type="hidden" name="csrfToken"><div class="form-group">' +
    '<label class="control-label" for="fupload"></label><input type="file" name="fupload" id="fupload" class="form-control" required></div></div>' +
    '<div class="modal-footer"><button type="button" class="btn btn-default" data-dismiss="modal">Cancel</button>' +
    '<button type="submit" class="btn btn-primary">Upload</button></div>' +
    '</form></div></div></div>');
  $dialog.find('form').attr('action', url);
  $dialog.find('input[name="csrfToken"]').val(token);
  $dialog.find('.modal-title').text(title);
  $dialog.find('label').text(label);
  $dialog.on('hidden.bs.modal', function () { $dialog.remove(); });
  $dialog.appendTo('body').modal('show');
}

$(document).on('click', '.bulk-upload', function () {
  'use strict';
  var $button = $(this);
  uploadDialog($button.attr('data-title'), $button.attr('data-label'), $button.attr('data-url'), $button.attr('data-token'));
});
